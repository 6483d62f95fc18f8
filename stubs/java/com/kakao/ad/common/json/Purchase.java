// Stand-in for the Kakao ad SDK's com.kakao.ad.common.json.Purchase event.
package com.kakao.ad.common.json;

import java.util.Currency;
import java.util.List;

public class Purchase extends Event {
    public List<?> products;
    public Currency currency;
    public int total_quantity;
    public double total_price;
}
