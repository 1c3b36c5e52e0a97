package com.valririx.androida.data.local;

/**
 * Plain holder pairing a name with an int image value; the getters and setters read and replace
 * these two fields without any checks.
 */
public class OtherBusinessModel {

    String bussName;
    int image;

    public OtherBusinessModel(String bussName, int image) {
        this.bussName = bussName;
        this.image = image;
    }

    public String getBussName() {
        return bussName;
    }

    public void setBussName(String bussName) {
        this.bussName = bussName;
    }
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

}
