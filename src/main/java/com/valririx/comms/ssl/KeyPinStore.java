/*
 * Builds one TLS SSLContext that trusts only the six certificates loaded from the app's assets,
 * and shares it as a lazily created singleton. The constructor parses each asset as X.509 and
 * stores it under its own alias in an empty in-memory key store. It then hands that store to a
 * trust manager factory, whose trust managers initialise the context. Callers get the instance
 * through getInstance and then take the context from getContext. Any failure while reading or
 * parsing a certificate propagates as an exception and leaves no instance behind.
 */
package com.valririx.comms.ssl;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class KeyPinStore {
    /**
     * Key store aliases must stay distinct, because setCertificateEntry with an existing alias
     * replaces that entry.
     */
    private static final String CERTIFICATE_ALIAS_IGBIMO = "igbimo";

    private static final String CERTIFICATE_ALIAS_IGBIMO_OLD = "igbimo_old";

    private static final String CERTIFICATE_ALIAS_VALRIRIX = "valririx";

    private static final String CERTIFICATE_ALIAS_VALRIRIX_OLD = "valririx_old";

    private static final String CERTIFICATE_ALIAS_VALRIRIX_WWW = "valririx_www";
    private static final String CERTIFICATE_ALIAS_VALRIRIX_MAY_2022 = "valririx_may_2022";

    private SSLContext sslContext;

    private static KeyPinStore instance = null;

    /**
     * Asset paths are opened through the AssetManager, and a missing file makes the constructor
     * throw IOException.
     */
    private static final String CERTIFICATE_NAME_IGBIMO = "ssl/star_igbimo_com.crt";

    private static final String CERTIFICATE_NAME_IGBIMO_OLD = "ssl/star_igbimo_com_old.crt";

    private static final String CERTIFICATE_NAME_VALRIRIX = "ssl/star_valririx_com.crt";

    private static final String CERTIFICATE_NAME_VALRIRIX_OLD = "ssl/star_valririx_com_old.crt";

    private static final String CERTIFICATE_NAME_VALRIRIX_WWW = "ssl/star_valririx_com_www.crt";
    private static final String CERTIFICATE_NAME_VALRIRIX_MAY_2022 = "ssl/star_valririx_com_may_2022.crt";

    private KeyPinStore(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

        // The context is created first but is only usable after the init call at the end of this
        // constructor.
        sslContext = SSLContext.getInstance("TLS");

        CertificateFactory certificateFactory;

        certificateFactory = CertificateFactory.getInstance("X.509");

        // Each certificate is read in its own try/finally, so its stream is closed even when
        // parsing throws CertificateException.
        InputStream caInput = new BufferedInputStream(context.getAssets().open(CERTIFICATE_NAME_IGBIMO));

        Certificate igbimoCertificate;

        try {

            igbimoCertificate = certificateFactory.generateCertificate(caInput);
        } finally {

            caInput.close();
        }

        caInput = new BufferedInputStream(context.getAssets().open(CERTIFICATE_NAME_IGBIMO_OLD));

        Certificate igbimoOldCertificate;
        try {

            igbimoOldCertificate = certificateFactory.generateCertificate(caInput);
        } finally {

            caInput.close();
        }


        caInput = new BufferedInputStream(context.getAssets().open(CERTIFICATE_NAME_VALRIRIX));

        Certificate valririxCertificate;

        try {

            valririxCertificate = certificateFactory.generateCertificate(caInput);
        } finally {

            caInput.close();
        }

        caInput = new BufferedInputStream(context.getAssets().open(CERTIFICATE_NAME_VALRIRIX_OLD));

        Certificate valririxOldCertificate;
        try {

            valririxOldCertificate = certificateFactory.generateCertificate(caInput);
        } finally {

            caInput.close();
        }

        caInput = new BufferedInputStream(context.getAssets().open(CERTIFICATE_NAME_VALRIRIX_WWW));

        Certificate valririxWWWCertificate;
        try {

            valririxWWWCertificate = certificateFactory.generateCertificate(caInput);
        } finally {

            caInput.close();
        }

        caInput = new BufferedInputStream(context.getAssets().open(CERTIFICATE_NAME_VALRIRIX_MAY_2022));

        Certificate valririxMay2022Certificate;
        try {

            valririxMay2022Certificate = certificateFactory.generateCertificate(caInput);
        } finally {

            caInput.close();
        }

        // load(null, null) initialises an empty key store, which must happen before any entry can
        // be added.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

        keyStore.load(null, null);

        keyStore.setCertificateEntry(CERTIFICATE_ALIAS_IGBIMO, igbimoCertificate);

        keyStore.setCertificateEntry(CERTIFICATE_ALIAS_IGBIMO_OLD, igbimoOldCertificate);

        keyStore.setCertificateEntry(CERTIFICATE_ALIAS_VALRIRIX, valririxCertificate);

        keyStore.setCertificateEntry(CERTIFICATE_ALIAS_VALRIRIX_OLD, valririxOldCertificate);

        keyStore.setCertificateEntry(CERTIFICATE_ALIAS_VALRIRIX_WWW, valririxWWWCertificate);

        keyStore.setCertificateEntry(CERTIFICATE_ALIAS_VALRIRIX_MAY_2022, valririxMay2022Certificate);

        TrustManagerFactory trustManagerFactory;

        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

        // The factory's trust managers use only the entries just added as trust anchors, in place
        // of the system trust store.
        trustManagerFactory.init(keyStore);

        // Null key managers means no client certificate is offered, and a null SecureRandom lets
        // the platform pick its default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. The context argument is
     * used only on that first call and ignored afterwards. If construction throws, instance stays
     * null, so the next call tries again.
     */
    public static synchronized KeyPinStore getInstance(Context context) throws CertificateException, IOException, KeyStoreException,
            NoSuchAlgorithmException, KeyManagementException {
        if (instance == null) {
            instance = new KeyPinStore(context);
        }
        return instance;
    }

    /**
     * Returns the same SSLContext on every call, already initialised when the constructor
     * returned.
     */
    public SSLContext getContext() {
        return sslContext;
    }
}
