/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.valririx.androida.data.remote.response.data.Search;

public class GetSearchFilterMiraklData {
}
