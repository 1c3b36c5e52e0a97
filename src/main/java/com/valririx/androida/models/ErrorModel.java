/*
 * Collects username error messages as a list of strings.
 */
package com.valririx.androida.models;

import java.util.List;

public class ErrorModel {


    public List<String> username;



    public ErrorModel() {

    }



}
