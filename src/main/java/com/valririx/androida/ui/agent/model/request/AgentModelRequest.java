/*
 * Holds the eight text fields of one promo agent registration: device id, app source, device name,
 * location, state, area, agent name and e-mail. Each field has a plain getter and setter with no
 * checks. Every field starts null, and any value is stored as given, including null or an empty
 * string, so the screen filling it must supply whatever the registration needs.
 */
package com.valririx.androida.ui.agent.model.request;

/**
 * The agent details that the agent screen sends to the promo agent registration.
 */
public class AgentModelRequest {

    private String deviceId;
    private String appSource;
    private String deviceName;
    private String location;
    private String state;
    private String area;
    private String agentName;
    private String agentEmail;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public void setAgentEmail(String agentEmail) {
        this.agentEmail = agentEmail;
    }
}
