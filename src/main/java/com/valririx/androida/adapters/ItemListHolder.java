/*
 * Groups three text views and a table row; it holds no logic.
 */
package com.valririx.androida.adapters;

import android.widget.TableRow;
import android.widget.TextView;

class ItemListHolder {

    TextView tvQunatity;
    TextView tvAmount;
    TextView tvName;
    TableRow trHeader;
}
