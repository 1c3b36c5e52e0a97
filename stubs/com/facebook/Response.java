// Stands in for com.facebook.Response of the Facebook SDK 3.x (a Graph API response), which cannot
// sit beside the served Facebook SDK 5.15.3. The app only names it as a parameter type and reads
// nothing from it; the served SDK's GraphResponse carries the answers the app gets.
package com.facebook;

public class Response {
}
