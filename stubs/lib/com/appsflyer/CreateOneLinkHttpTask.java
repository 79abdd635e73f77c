// Stand-in for AppsFlyer's OneLink task (not served): only the listener that receives a generated link.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
