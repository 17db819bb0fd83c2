/*
 * Starts a country list download for a listener. It reads the SDK key from device info, pairs it
 * with a fixed countries endpoint as "sdk_key=<key>", and launches the async countries task.
 * Results reach the listener through that task, not through this class. The process handler
 * methods it must override are left empty.
 */
package io.npay.countries;

import android.content.Context;

import io.npay.resources.NPayDeviceInfo;
import io.npay.user_credentials.NPayProcessHandler;

public class NPayCountriesList extends NPayProcessHandler {
    private Context context;
    private OnCountriesReceivedListener onCountriesReceivedListener;
    NPayDeviceInfo deviceInfo;

    public NPayCountriesList(Context context, OnCountriesReceivedListener onCountriesReceivedListener){
        this.context = context;
        this.deviceInfo = new NPayDeviceInfo(this.context);
        this.onCountriesReceivedListener = onCountriesReceivedListener;
    }

    public void getCountriesList(){
        try {
            String sdk_key = this.deviceInfo.getSdkKey();
            // Order matters: the task reads params[0] as the URL and sends params[1] as the query
            // value.
            String[] executeParameters = {"https://api.payhub.example/config/v1/countries/", "sdk_key=" + sdk_key};
            new NPayAsyncCountriesTask(this.onCountriesReceivedListener).execute(executeParameters);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getSubscriptionStatus() {

    }

    @Override
    public void getParameters(){

    }

    @Override
    public void paymentAction(boolean isStagingAllowed){

    }
}
