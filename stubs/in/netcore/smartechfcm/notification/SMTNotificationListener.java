// Stands in for in.netcore.smartechfcm.notification.SMTNotificationListener of the Netcore Smartech
// FCM SDK (not served by any registry). The app registers it through NetcoreSDK; the SDK code in
// this tree calls none of its methods.
package in.netcore.smartechfcm.notification;

public interface SMTNotificationListener {
}
