/*
 * Holds one service from the list built by ServiceAsyncTask.RetrieveServices; getters are public
 * and setters protected, so only this package or subclasses fill it.
 */
package io.npay.hub.services;

public class ServiceItem {

    /**
     * The entry's own object field as received from the server.
     */
    private String object;
    private String idService;
    /**
     * In the system language with English fallback; null for languages other than English, Spanish
     * or Portuguese.
     */
    private String name;
    private String description;
    /**
     * Null when the entry had no hub_details object; callers must check before use.
     */
    private HubDetailsItem hub_details;
    /**
     * Null when the entry had no smt_details object.
     */
    private SmtDetailsItem smt_details;

    public String getObject() {
        return object;
    }

    protected void setObject(String object) {
        this.object = object;
    }

    public String getIdService() {
        return idService;
    }

    protected void setIdService(String idService) {
        this.idService = idService;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    public HubDetailsItem getHubDetails() {
        return hub_details;
    }

    protected void setHubDetails(HubDetailsItem hub_details) {
        this.hub_details = hub_details;
    }

    public SmtDetailsItem getSmtDetails() {
        return smt_details;
    }

    protected void setSmtDetails(SmtDetailsItem smt_details) {
        this.smt_details = smt_details;
    }

}
