/*
 * Wraps the Tag Manager library for the app. It loads the live container, answers typed
 * configuration lookups from that container with fallbacks supplied by the caller, and turns
 * shopping and screen actions into data layer events. Until a container has loaded, push() queues
 * payloads in mPendingEvents. A successful load result or a container-available callback runs
 * commonActionsOnContainerLoaded, which drains that queue in order and then notifies the single
 * registered ReadyListener. The container holder is static, so a later load() on any instance
 * refreshes the held container instead of loading a new one. First app launch is recorded in user
 * preferences, in private shared preferences and in a marker file under the public Downloads
 * folder.
 */
package com.valririx.androida.gtm;

import android.Manifest;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.cart.CartResponse;
import com.valririx.androida.data.remote.response.data.PlacedItems;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public final class GTMService {

  private static final String TAG = "GTMService";
  private static final String CONTAINER_ID = "GTM-N6WHXT";
  private static final int CONTAINER_RESOURCE_ID = R.raw.gtm_default_container;
  private static final String STAGING_CONTAINER_ID = "GTM-PJTTFJ";
  private static final int STAGING_CONTAINER_RESOURCE_ID = R.raw.gtm_staging_xxxx_json;
  private static final String LIVE_CONTAINER_ID = "GTM-WMTTZN";
  private static final int LIVE_CONTAINER_RESOURCE_ID = R.raw.gtm_live_xxxx_json;
  private static final boolean DEBUG = false;
  /**
   * Instance returned by getInstance. newInstance overwrites it but leaves mContainerHolder in
   * place.
   */
  private static GTMService mInstance;
  /**
   * Static, so it outlives newInstance. It stays null until the first load result arrives, and
   * whether it is null decides if load() refreshes the container or loads a new one.
   */
  private static ContainerHolder mContainerHolder;
  private static final String PREF_FIRST_OPEN = "first_open";
  /**
   * Volatile because Tag Manager callbacks set it while pushes and lookups read it. While it is
   * false, push() queues payloads and the getters return their fallbacks.
   */
  private volatile boolean mContainerLoaded = false;
  private Context mContext;
  /**
   * First-in, first-out queue of payloads pushed before the container loaded. Both push() and
   * flushDataLayerQueue lock on this queue's own monitor.
   */
  private final Queue<Map<String, Object>> mPendingEvents = new LinkedList<>();
  private TagManager mTagManager;
  /**
   * Only one listener is kept, so registering another one replaces it.
   */
  private ReadyListener readyListener;
  private BackupManager mBackupManager;
  /**
   * Milliseconds that load() waits, after refreshing an already held container, before it calls
   * the ready listener.
   */
  public static final int REFRESH_TIMEOUT = 2000;

  /**
   * Runs each time the holder reports a newly available container version. Because of this, the
   * ready listener can be called again after load() has already informed it.
   */
  private ContainerHolder.ContainerAvailableListener containerAvailableListener = new ContainerHolder.ContainerAvailableListener() {
    @Override
    public void onContainerAvailable(ContainerHolder containerHolder,
                                     String containerVersion) {
      //change container availability state
      mContainerLoaded = true;
      commonActionsOnContainerLoaded();
      GtmUtils.setUpGtmKeys(mContext);
    }
  };

  /**
   * Private, so instances come only from getInstance or newInstance. Verbose library logging
   * follows the DEBUG constant.
   */
  private GTMService(Context context) {
    mContext = context;
    mContainerLoaded = false;
    mBackupManager = new BackupManager(context);
    mTagManager = TagManager.getInstance(context);
    mTagManager.setVerboseLoggingEnabled(DEBUG);
  }

  /**
   * Lazy singleton using double-checked locking. Once an instance exists, the Context passed on
   * later calls is ignored.
   */
  public static GTMService getInstance(Context context) {
    if (mInstance == null) {
      synchronized (GTMService.class) {
        if (mInstance == null)
          mInstance = new GTMService(context);
      }
    }
    return mInstance;
  }

  /**
   * Always builds a new instance and makes it the one getInstance returns. Its queue and listener
   * start empty and its loaded flag starts false, but the static holder is kept. Getters therefore
   * return fallbacks and pushes queue until a callback sets the flag again.
   */
  public static GTMService newInstance(final Context context) {
    mInstance = new GTMService(context);
    return mInstance;
  }

  /**
   * Replaces the ready listener. If a container is already held, it refreshes it and informs the
   * listener after REFRESH_TIMEOUT. Otherwise it starts loading the live container and informs the
   * listener only from a successful result or an availability callback.
   */
  public void load(ReadyListener listener) {
    //reset listeners
    registerReadyListener(listener);

    //if container already loaded, just refresh values and inform listeners
    if (mContainerHolder != null) {
      mContainerHolder.setContainerAvailableListener(containerAvailableListener);
      //makes sure you always have the freshest (sometimes newest) container version
      mContainerHolder.refresh();
      // new Handler() binds to the calling thread's Looper, so load() must be called from a thread
      // that has one. The listener fires after 2000 ms whether or not the refresh has finished.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          informReadyListeners();
        }
      }, REFRESH_TIMEOUT);
    } else {
      //load the live container
      mTagManager.loadContainerPreferFresh(LIVE_CONTAINER_ID, LIVE_CONTAINER_RESOURCE_ID)
          .setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
              mContainerHolder = containerHolder;
              mContainerHolder.setContainerAvailableListener(containerAvailableListener);
              //makes sure you always have the freshest (sometimes newest) container version
              mContainerHolder.refresh();

              // The ContainerHolder should have the desired container.
              mContainerLoaded = mContainerHolder.getStatus().isSuccess();
              // On failure only a warning is logged. The flag stays false, events keep queuing and
              // the listener is not called from here, though a later container-available callback
              // can still do both.
              if (mContainerLoaded) {
                commonActionsOnContainerLoaded();
              } else {
                Log.w(TAG, "Error loading container");
              }
            }
          }, 2, TimeUnit.SECONDS);
    }
  }

  /**
   * Same effect as refreshContainer: it does nothing until a container has loaded.
   */
  public void refreshGTMContainer() {
    //makes sure you always have the freshest (sometimes newest) container version
    refreshContainer();
  }

  /**
   * Queued events are flushed before the listener is notified, so anything the listener pushes
   * lands in the data layer after those earlier events.
   */
  private void commonActionsOnContainerLoaded() {
    registerCustomTags();
    flushDataLayerQueue();
    informReadyListeners();
  }

  private void flushDataLayerQueue() {
    DataLayer dataLayer = mTagManager.getDataLayer();
    synchronized (mPendingEvents) {
      Map<String, Object> current;
      // Drains in insertion order. Holding the lock stops push() from adding to the queue while it
      // is being drained.
      while ((current = mPendingEvents.poll()) != null) {
        dataLayer.push(current);
      }
    }
  }

  private void clearReadyListeners() {
    readyListener = null;
  }

  private void informReadyListeners() {
    if (readyListener != null) {
      readyListener.onReady(this);
    }
  }

  public void registerReadyListener(ReadyListener listener) {
    readyListener = listener;
  }

  public void refreshContainer() {
    // Guarded by the loaded flag because mContainerHolder is null before the first load result.
    if (mContainerLoaded) {
      mContainerHolder.refresh();
    }
  }

  /**
   * event_data must be non-null because it is copied into a new HashMap. For example, event
   * "OpenScreen" with {screenName=Home} first pushes {screenName=Home, event=OpenScreen} and then
   * {screenName=null}. The second push clears keys that the data layer would otherwise keep and
   * merge into later events. The "event" key itself is not cleared.
   */
  public void pushEvent(String event, Map<String, Object> event_data) {
    // Construct data layers
    Map<String, Object> payload = new HashMap<>(event_data);
    payload.put("event", event);

    push(payload);

    // Hack to make sure previous data is removed from data layer
    Map<String, Object> checkpoint = new HashMap<>(event_data);
    for (Map.Entry<String, Object> entry : checkpoint.entrySet()) {
      entry.setValue(null);
    }

    push(checkpoint);
  }

  /**
   * Goes straight to the data layer once loaded, otherwise waits in the queue for
   * flushDataLayerQueue. A queued map is stored by reference, so callers should not change it
   * after pushing.
   */
  public void push(Map<String, Object> payload) {
    if (mContainerLoaded) {
      mTagManager.getDataLayer().push(payload);
    } else {
      synchronized (mPendingEvents) {
        mPendingEvents.add(payload);
      }
    }
  }

  /**
   * A null or empty container value yields the fallback, as does any exception thrown by the
   * container. Before loading, the fallback is returned directly.
   */
  public String getString(String key, String fallback) {
    String result = null;
    //return gtm value or fallback if gtm value is null
    try {
      if (mContainerLoaded) {
        result = mContainerHolder.getContainer().getString(key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return TextUtils.isEmpty(result) ? fallback : result;
  }

  /**
   * Trims at most one separator from each end, then splits; String.split treats the separator as a
   * regular expression. With ",", the value ",a,b," becomes "a,b" and then [a, b], and ",,a"
   * becomes ",a" and then ["", a]. An empty value gives a list holding one empty string. The
   * fallback must not be null.
   */
  public ArrayList<String> getStringList(String key, String fallback, String separator) {
    //get string and remove separator from start and end if it exists
    String string = getString(key, fallback);
    if (string.endsWith(separator)) {
      //remove last separator
      string = string.substring(0, string.length() - separator.length());
    }
    if (string.startsWith(separator)) {
      //remove first separator
      string = string.substring(separator.length());
    }

    //the list to be populated and returned
    ArrayList<String> result = new ArrayList<>();
    //split values based on separator
    final String[] array = string.split(separator);

    if (array != null && (array.length > 0)) {
      Collections.addAll(result, array);
    }

    return result;
  }

  /**
   * Unlike getString, a loaded container's value is returned as is. Only an exception or an
   * unloaded container gives the fallback.
   */
  public boolean getBoolean(String key, boolean fallback) {
    //return gtm value or fallback if gtm value is null
    try {
      if (mContainerLoaded) {
        return mContainerHolder.getContainer().getBoolean(key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return fallback;
  }

  /**
   * Reads the value as text, using the fallback's decimal text as the string fallback, then parses
   * it. For example, "12.5" gives 12.5, while "abc" fails to parse and gives the fallback.
   */
  public double getStringDouble(String key, double fallback) {
    String result = getString(key, Double.toString(fallback));
    double asDouble;
    try {
      asDouble = Double.parseDouble(result);
    } catch (Exception e) {
      asDouble = fallback;
      e.printStackTrace();
    }
    return asDouble;
  }

  /**
   * The narrowing cast keeps the low 32 bits, so a container value outside int range wraps; for
   * example, 4294967297 becomes 1.
   */
  public int getInt(String key, int fallback) {
    return (int) getLong(key, fallback);
  }

  /**
   * Same fallback rules as getBoolean.
   */
  public long getLong(String key, long fallback) {
    //return gtm value or fallback if gtm value is null
    try {
      if (mContainerLoaded) {
        return mContainerHolder.getContainer().getLong(key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // getLong cast is used when trying to be more generic
    return (fallback);
  }

  public double getDouble(String key, double fallback) {
    //return gtm value or fallback if gtm value is null
    try {
      if (mContainerLoaded) {
        return mContainerHolder.getContainer().getDouble(key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return (fallback);
  }

  /**
   * Called with the service once it is ready; see load() for when that happens.
   */
  public interface ReadyListener {
    void onReady(GTMService GTMService);
  }

  /**
   * Price and quantity are sent as strings, while name, id and brand pass through unchanged.
   */
  private Map<String, Object> mapCartWithDataLayer(CartResponse.CartProduct cartItem) {
    return DataLayer.mapOf(
        "name", cartItem.getName(),
        "id", cartItem.getProductId(),
        "price", String.valueOf(cartItem.getPrice()),
        "brand", cartItem.getBrand(),
        "quantity", String.valueOf(cartItem.getRequestedQuantity())
    );
  }

  /**
   * Pushes an OpenScreen event with an ecommerce detail block for one product. listName serves as
   * both the product list name and the screen name. The variant is the variants' toString text, or
   * empty when the product has none.
   */
  public void onProductDetailsShown(String listName, ProductDetail productDetail) {
    String variants = "";
    if (productDetail.hasVariants()) variants = productDetail.getVariants().toString();
    pushEvent("OpenScreen",
        DataLayer.mapOf(
            "ecommerce", DataLayer.mapOf(
                "detail", DataLayer.mapOf(
                    "actionField", DataLayer.mapOf("list", listName),
                    "products", DataLayer.listOf(
                        DataLayer.mapOf(
                            "name", productDetail.getName(),
                            "id", productDetail.getSku(),
                            "price", String.valueOf(productDetail.getPrice()),
                            "brand", productDetail.getBrand(),
                            "category", productDetail.getCategories(),
                            "variant", !TextUtils.isEmpty(variants) ? variants : ""
                        )
                    ))
            ),
            "screenName", listName
        )
    );
  }

  /**
   * Pushes nothing when the bundle has no id or the cart holds no products. Revenue, shipping and
   * option are read from the bundle as strings and are null when absent. The currency is fixed to
   * NGN.
   */
  public void onPurchaseEvent(String screenName, Bundle data, List<CartResponse.CartItem> cartList) {
    String purchaseId = data.getString("id");
    if (TextUtils.isEmpty(purchaseId)) {
      //id is required
      return;
    }
    String revenue = data.getString("revenue");
    String shipping = data.getString("shipping");
    String transferState = data.getString("option");

    ArrayList<Map<String, Object>> products = mapCartItemListDataLayer(cartList);
    if (products.isEmpty()) {
      //no products to report
      return;
    }

    pushEvent("ButtonClick", DataLayer.mapOf(
        "screenName", screenName,
        "eventCategory", "purchase",
        "eventAction", "purchase",
        "eventLabel", "Purchase",
        "eventValue", "",

        "ecommerce", DataLayer.mapOf(
            "currencyCode", "NGN",

            "purchase", DataLayer.mapOf(
                "actionField", DataLayer.mapOf(
                    "id", purchaseId, //required,
                    "affiliation", "Android",
                    "revenue", revenue,
                    "shipping", shipping,
                    "option", transferState
                ),

                "products", products
            )
        )
    ));
  }

  /**
   * Checkout-option events carry an empty product list, so only step and option describe the
   * choice.
   */
  public void onCheckoutOptionEvent(String screenName, int step, String option) {
    pushEvent("ButtonClick", DataLayer.mapOf(
        "screenName", screenName,
        "ecommerce", DataLayer.mapOf(
            "checkout_option", DataLayer.mapOf(
                "products",
                DataLayer.listOf(),
                "actionField", DataLayer.mapOf("step", step, "option", option)
            )
        )
    ));
  }

  /**
   * Flattens every cart item's products into one list, keeping item order and then product order.
   * For example, items holding 2 and 1 products give 3 maps. Null or empty input gives an empty
   * list.
   */
  private ArrayList<Map<String, Object>> mapCartItemListDataLayer(List<CartResponse.CartItem> cartList) {

    ArrayList<Map<String, Object>> products = new ArrayList<>();

    if (cartList == null || cartList.isEmpty())
      return products;

    ArrayList<CartResponse.CartProduct> productList = new ArrayList<>();

    for (CartResponse.CartItem item : cartList) {
      productList.addAll(item.getProducts());
    }

    for (CartResponse.CartProduct cartProduct : productList) {
      products.add(mapCartWithDataLayer(cartProduct));
    }

    return products;
  }

  /**
   * Maps each placed item's fields directly, without converting price or quantity to strings as
   * mapCartWithDataLayer does.
   */
  private ArrayList<Map<String, Object>> mapPlaceItemListDataLayer(List<PlacedItems> cartList) {

    ArrayList<Map<String, Object>> products = new ArrayList<>();

    if (cartList == null || cartList.isEmpty())
      return products;

    for (PlacedItems cartProductResponse : cartList) {
      products.add(DataLayer.mapOf(
          "name", cartProductResponse.name,
          "id", cartProductResponse.productid,
          "price", cartProductResponse.price,
          "quantity", cartProductResponse.qty_ordered
      ));
    }

    return products;
  }


  /**
   * isPlaceRequest fixes the element type of the raw purchaseList: PlacedItems when true,
   * CartResponse.CartItem otherwise. A mismatch fails with ClassCastException during mapping.
   * Nothing is pushed when the list maps to no products.
   */
  public void onCheckoutEvent(String screenEvent, List purchaseList, String eventLabel,
                              String eventValue, int stepId, String checkoutOptionValue,
                              boolean isPlaceRequest) {
    ArrayList<Map<String, Object>> products;
    if (isPlaceRequest) {
      products = mapPlaceItemListDataLayer(purchaseList);
    } else {
      products = mapCartItemListDataLayer(purchaseList);
    }

    if (products.isEmpty()) {
      //no products to report
      return;
    }

    pushEvent("ButtonClick", DataLayer.mapOf(
        "screenName", screenEvent,
        "eventCategory", "checkout",
        "eventAction", screenEvent,
        "eventLabel", eventLabel,
        "eventValue", eventValue,
        "ecommerce",
        DataLayer.mapOf(
            "currencyCode", "NGN",
            "checkout", DataLayer.mapOf(
                "actionField", DataLayer.mapOf("step", stepId, "option", checkoutOptionValue),
                "products", products
            )
        )
    ));
  }


  /**
   * cartEcommerceAction becomes the key of the product block under ecommerce, so the caller
   * chooses the ecommerce action name.
   */
  public void onCartItemClickEvent(String screenName, String cartEcommerceAction, CartResponse.CartProduct cartItemClick,
                                   String eventAction, String eventLabel) {
    pushEvent("ButtonClick", DataLayer.mapOf(
        "screenName", screenName,
        "eventCategory", "Button click",
        "eventAction", eventAction,
        "eventLabel", eventLabel,
        "eventValue", "1",
        "ecommerce",
        DataLayer.mapOf(
            "currencyCode", "NGN",
            cartEcommerceAction, DataLayer.mapOf(
                "products", DataLayer.listOf(mapCartWithDataLayer(cartItemClick))
            )
        )
    ));
  }

  /**
   * A null or empty product name is sent as an empty string. The variant text comes from
   * getProductVariantString.
   */
  public void onProductClickEvent(String screenName, ProductDetail productDetail, String[] attributeDetail, String[] optionDetail, String eventAction, String eventLabel) {
    final String variant = getProductVariantString(attributeDetail, optionDetail);
    pushEvent("ButtonClick", DataLayer.mapOf(
        "screenName", screenName,
        "eventCategory", "Button click",
        "eventAction", eventAction,
        "eventLabel", eventLabel,
        "eventValue", "1",
        "ecommerce",
        DataLayer.mapOf(
            "currencyCode", "NGN",
            "click", DataLayer.mapOf(
                "products", DataLayer.listOf(
                    DataLayer.mapOf(
                        "name", TextUtils.isEmpty(productDetail.getName()) ? "" : productDetail.getName(),
                        "id", productDetail.getSku(),
                        "price", String.valueOf(productDetail.getPrice()),
                        "brand", productDetail.getBrand(),
                        "category", productDetail.getCategories(),
                        "variant", TextUtils.isEmpty(variant) ? "" : variant
                    )
                )
            )
        )
    ));
  }

  /**
   * Reports quantity 1 as an integer, unlike the cart mappings, which send quantity as a string.
   * eventValue is left empty.
   */
  public void onProductAddCartEvent(String screenName, ProductDetail productDetail, String[] attributeDetail, String[] optionDetail, String eventAction, String eventLabel) {
    final String variant = getProductVariantString(attributeDetail, optionDetail);
    pushEvent("ButtonClick", DataLayer.mapOf(
        "screenName", screenName,
        "eventCategory", "Button click",
        "eventAction", eventAction,
        "eventLabel", eventLabel,
        "eventValue", "",
        "ecommerce",
        DataLayer.mapOf(
            "currencyCode", "NGN",
            "add", DataLayer.mapOf(
                "products", DataLayer.listOf(
                    DataLayer.mapOf(
                        "name", productDetail.getName(),
                        "id", productDetail.getSku(),
                        "price", String.valueOf(productDetail.getPrice()),
                        "brand", productDetail.getBrand(),
                        "quantity", 1,
                        "category", productDetail.getCategories(),
                        "variant", TextUtils.isEmpty(variant) ? "" : variant
                    )
                )
            )
        )
    ));
  }

  /**
   * Each non-empty array adds a labelled segment of ids joined by '|' and closed by ';'. For
   * example, attributes [12, 34] and options [5] give "attribute_id:12|34;option_id:5;". Null or
   * empty arrays add nothing, so two empty arrays give an empty string.
   */
  public static String getProductVariantString(String[] attributeIds, String[] optionIds) {
    StringBuilder stringBuilder = new StringBuilder();
    if (attributeIds != null && attributeIds.length > 0) {
      stringBuilder.append("attribute_id:");
      for (int i = 0; i < attributeIds.length; i++) {
        stringBuilder.append(attributeIds[i]);
        if (i != attributeIds.length - 1) stringBuilder.append('|');
      }
      stringBuilder.append(';');
    }
    if (optionIds != null && optionIds.length > 0) {
      stringBuilder.append("option_id:");
      for (int i = 0; i < optionIds.length; i++) {
        stringBuilder.append(optionIds[i]);
        if (i != optionIds.length - 1) stringBuilder.append('|');
      }
      stringBuilder.append(';');
    }

    return stringBuilder.toString();
  }

  /**
   * screen_name fills both screenName and eventAction, and screenData goes into eventValue.
   */
  public void onScreenOpenedWithData(String screen_name, String screenData) {
    pushEvent("OpenScreenWithData", DataLayer.mapOf(
        "screenName", screen_name,
        "eventCategory", "open screen",
        "eventAction", screen_name,
        "eventLabel", "extra data",
        "eventValue", screenData
    ));
  }

  /**
   * Decides from the UserPreferences flag alone. When the flag is set, it pushes the FirstOpen
   * event and then clears the flag through setFirstTimeOpen.
   */
  public void onFirstTimeOpenApp(Context context) {
    boolean isF = UserPreferences.getInstance(context).isFirstTimeOpen();
    if (isF) {
      onFirstOpenEvent(context);
      setFirstTimeOpen(context, mBackupManager);
    }
  }

  /**
   * Carries no screenName; the device identity is sent as the event label.
   */
  private void onFirstOpenEvent(Context context) {
    pushEvent("ButtonClick", DataLayer.mapOf(
        "eventCategory", "FirstOpen",
        "eventAction", "FirstOpen",
        "eventLabel", Utility.getDeviceIdentity(context),
        "eventValue", "1"));
  }

  /**
   * Returns false as soon as the private first_open flag is false. Otherwise it defers to the
   * Downloads marker file, which gives true only when external storage is readable and the file is
   * absent, and false when storage cannot be read.
   */
  public boolean isFirstTimeOpen(Context context) {
    boolean isGtmFirstTimeOpen = context
        .getSharedPreferences("valririx_preferences", Context.MODE_PRIVATE)
        .getBoolean(PREF_FIRST_OPEN, true);
    if (!isGtmFirstTimeOpen) {
      return isGtmFirstTimeOpen;
    }

    return isFirstTimeOpen("valririx_preferences");
  }


  /**
   * Marks the launch in three places: the UserPreferences flag, the private first_open preference
   * (written asynchronously by apply) and the Downloads marker file. dataChanged asks the backup
   * service to schedule a backup of the app's data.
   */
  private void setFirstTimeOpen(Context context, BackupManager bManager) {
    //write to shared preferences
    UserPreferences.getInstance(context).setIsFirstTimeOpen(false);
    SharedPreferences pref = context
        .getSharedPreferences("valririx_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    edit.putBoolean(PREF_FIRST_OPEN, false);
    edit.apply();

    bManager.dataChanged();
    setFirstTimeOpen("valririx_preferences");
  }


  /*Checks if external storage is available for write*/
  private boolean isExternalStorageWritePermissionGranted() {
    //since there is no permission for devices below m, so no need
    return ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
  }

  /*Checks if external storage is available for read*/
  private boolean isExternalStorageReadPermissionGranted() {
    //since there is no permission for devices below m, so no need
    return ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
  }

  /* Checks if external storage is available for write*/
  private boolean isExternalStorageWritable() {
    // Permission is checked before mount state, so a denied permission reports not writable even
    // when media is mounted.
    if (!isExternalStorageWritePermissionGranted()) {
      return false;
    }

    String state = Environment.getExternalStorageState();
    // Only MEDIA_MOUNTED counts; a read-only mount is not writable.
    return Environment.MEDIA_MOUNTED.equals(state);
  }

  /*Checks if external storage is available to read*/
  private boolean isExternalStorageReadable() {
    if (!isExternalStorageReadPermissionGranted()) {
      return false;
    }

    String state = Environment.getExternalStorageState();
    // Unlike the write check, a read-only mount also counts as readable.
    return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
  }

  /**
   * When storage cannot be read, reports false, meaning not a first open.
   */
  private boolean isFirstTimeOpen(String fileName) {
    boolean opened = false;
    if (isExternalStorageReadable()) {
      final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
      //if file exists this is not first time opening the app
      opened = !file.exists();
    }
    return opened;
  }

  /**
   * Writes the text "installed" to the Downloads marker file, creating or overwriting it. Returns
   * true on success, and false when storage is not writable or the write throws.
   */
  private boolean setFirstTimeOpen(String fileName) {
    if (isExternalStorageWritable()) {
      final String internalstorage = "installed";
      final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
      try {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(internalstorage.getBytes());
        fos.close();
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  private void registerCustomTags() {
  }

}
