/*
 * Wraps one Airbridge trackEvent call. Constructing an AirTrackEvent refreshes the user id and
 * device alias, stores the six inputs and sends the event at once, so creating the object is the
 * act of logging. action, label, value and products travel together as one semantic-attribute map,
 * while customAttributes goes as a separate map.
 */
package com.fenrorex.log.airbridge;

import co.ab180.airbridge.Airbridge;

import com.fenrorex.log.airbridge.event.AirBridgeEvent_Common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AirTrackEvent {
    String TAG = AirTrackEvent.class.getSimpleName();

    private final String eventCategory;
    private final String action;
    private final String label;
    private final Number value;
    private final List<java.util.HashMap<String, Object>> products;
    private final Map<String, Object> customAttributes;

    public AirTrackEvent(String eventCategory, String action, String label, Number value, List<HashMap<String, Object>> products, Map<String, Object> customAttributes) {
        // Runs before trackEvent so the event is attributed to the member and device currently
        // stored in preferences.
        AirBridgeEvent_Common.getCurrentUser_();

        this.eventCategory = eventCategory;
        this.action = action;
        this.label = label;
        this.value = value;
        this.products = products;
        this.customAttributes = customAttributes;

        // Null inputs are still put as keys with null values. The anonymous HashMap subclass keeps
        // a reference to this enclosing instance.
        Airbridge.trackEvent(eventCategory, new HashMap<String, Object>() {{
            put("action", action);
            put("label", label);
            put("value", value);
            put("products", products);
        }}, customAttributes);



        showLog();

    }


    /**
     * HashMap<String, Object> 형태 str으로 리턴.
     * **/
    private String getSemanticListStr(){
        StringBuilder str = new StringBuilder();
        if( products != null ){
            str.append("product: ");

            // Builds one key/value line per product entry and skips null values. It returns an
            // empty string when products is null.
            for(int i = 0; i < products.size(); i++){
                HashMap<String, Object> hash = products.get(i);
                Set<String> keySet = hash.keySet();
                for(String key : keySet){
                    Object o = hash.get(key);
                    if( o == null )
                        continue;

                    String v = o.toString();
                    str.append("\nkey: ").append(key).append("\t value: ").append(v);
                }
            }
        }

        return str.toString();
    }


    private void showLog(){
    }


}
