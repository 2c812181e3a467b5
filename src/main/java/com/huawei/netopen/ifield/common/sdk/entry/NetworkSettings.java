package com.huawei.netopen.ifield.common.sdk.entry;

/**
 * NetworkSettings
 *
 */
public class NetworkSettings {
    /**
     * Plain holder with no validation. Strength starts at 0 and the strings at null until a setter
     * runs. Nothing here fixes a unit or format for the address, gateway or mask values.
     */
    private float strength;
    private String address;
    private String gateway;
    private String mask;
    private String label;

    /**
     * gets strength
     *
     * @return strength
     */
    public float getStrength() {
        return this.strength;
    }

    /**
     * gets address
     *
     * @return address
     */
    public String getAddress() {
        return this.address;
    }

    /**
     * gets gateway
     *
     * @return gateway
     */
    public String getGateway() {
        return this.gateway;
    }

    /**
     * gets mask
     *
     * @return mask
     */
    public String getMask() {
        return this.mask;
    }

    /**
     * gets label
     *
     * @return label
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * sets strength
     *
     * @param strength strength
     */
    public void setStrength(float strength) {
        this.strength = strength;
    }

    /**
     * sets address
     *
     * @param address address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * set gateway
     *
     * @param gateway gateway
     */
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /**
     * sets mask
     *
     * @param mask mask
     */
    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * sets label
     *
     * @param label label
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
