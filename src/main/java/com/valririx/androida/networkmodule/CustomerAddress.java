/*
 * Address record that Gson maps from the gateway's snake_case fields and that can travel as
 * Serializable. getAddressField builds the GraphQL selection for the same fifteen fields this
 * class maps. Region and area are nested Location objects that their id setters create on demand.
 * Their getters return an empty string when those objects are absent.
 */
package com.valririx.androida.networkmodule;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.data.remote.response.location.Location;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;

import java.io.Serializable;

public class CustomerAddress implements Serializable {
    /**
     * Fixed code returned by getCountryCode, independent of the mapped country field.
     */
    private static final String COUNTRY_CODE = "NG";

    @SerializedName("landmark")
    private String landmark;
    @SerializedName("city")
    private String city;
    @SerializedName("street")
    private String street;
    @SerializedName("postcode")
    private String postCode;
    @SerializedName("region")
    private Location region;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("is_active")
    private boolean is_active;
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("country")
    private Location country;
    @SerializedName("id")
    private String id;
    @SerializedName("is_default")
    private boolean isDefault;
    @SerializedName("area")
    private Location area;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("updated_at")
    private String updated_at;

    public static GraphQLField getAddressField() {
        return GraphQLField.newField()
                .setName("addresses")
                .param(GraphQLParam.newParam().setName("id").build())
                .param(GraphQLParam.newParam().setName("firstname").build())
                .param(GraphQLParam.newParam().setName("lastname").build())
                .param(GraphQLParam.newParam().setName("is_active").build())
                .param(GraphQLParam.newParam().setName("telephone").build())
                .param(GraphQLParam.newParam().setName("city").build())
                .param(GraphQLParam.newParam().setName("postcode").build())
                .param(GraphQLParam.newParam().setName("street").build())
                .param(GraphQLParam.newParam().setName("landmark").build())
                .param(GraphQLParam.newParam().setName("created_at").build())
                .param(GraphQLParam.newParam().setName("updated_at").build())
                .param(GraphQLParam.newParam().setName("is_default").build())
                .field(GraphQLField.newField().setName("country")
                        .param(GraphQLParam.newParam().setName("id").build())
                        .param(GraphQLParam.newParam().setName("name").build())
                        .build())
                .field(GraphQLField.newField().setName("region")
                        .param(GraphQLParam.newParam().setName("id").build())
                        .param(GraphQLParam.newParam().setName("name").build())
                        .build())
                .field(GraphQLField.newField().setName("area")
                        .param(GraphQLParam.newParam().setName("id").build())
                        .param(GraphQLParam.newParam().setName("name").build())
                        .build())
                .build();
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getLastName() {
        return lastname;
    }

    public boolean isActive() {
        return is_active;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;

    }

    public String getLandmark() {
        return landmark;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }


    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * Creates the Location lazily so an address built in code can take an id before any region was
     * mapped; an existing name is kept.
     */
    public void setRegionId(String id) {
        if (region == null) {
            region = new Location();
        }
        region.setId(id);
    }

    public void setAreaId(String id) {
        if (area == null) {
            area = new Location();
        }
        area.setId(id);
    }

    public Location getCountry() {
        return country;
    }

    /**
     * Expects region to be non-null, e.g. after setRegionId; it does not create one.
     */
    public void setRegionName(String name) {
        region.setName(name);
    }

    /**
     * Expects area to exist, as with setRegionName.
     */
    public void setAreaName(String name) {
        area.setName(name);
    }

    public Location getArea() {
        return area;
    }

    public Location getRegion() {
        return region;
    }

    /**
     * Package-private; returns the constant, not data from country.
     */
    String getCountryCode() {
        return COUNTRY_CODE;
    }

    /**
     * True only when region and area both exist with non-null ids other than "0"; e.g. region id
     * "12" with area id "0" is rejected.
     */
    public boolean isValidCheckoutAddress() {

        return region != null && area != null &&
                region.getId() != null && area.getId() != null &&
                !(region.getId().equalsIgnoreCase("0") || area.getId().equalsIgnoreCase("0"));

    }

    /**
     * TextUtils.isEmpty treats both null and "" as no id.
     */
    public boolean hasId() {
        return !TextUtils.isEmpty(id);
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Returns "" only when region is absent; a region without an id still yields null.
     */
    public String getRegionId() {
        return region == null ? "" : region.getId();

    }

    public String getAreaId() {
        return area == null ? "" : area.getId();
    }

    /**
     * As with the id getters, a present Location with no name gives null, not "".
     */
    public String getRegionName() {
        return region == null ? "" : region.getName();
    }

    public String getAreaName() {
        return area == null ? "" : area.getName();
    }

    public void setId(String id) {
        this.id = id;
    }


}
