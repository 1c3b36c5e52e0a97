// Stands in for in.netcore.smartechfcm.inapp.InAppCustomHTMLListener of the Netcore Smartech FCM SDK
// (not served by any registry). The app registers it through NetcoreSDK; the SDK code in this tree
// calls none of its methods.
package in.netcore.smartechfcm.inapp;

public interface InAppCustomHTMLListener {
}
