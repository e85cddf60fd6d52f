/*
 * Builds an order event that holds a token, serial number, id and package name. The constructor
 * presets the inherited type and a blank OrderInfo, so callers only fill in the four strings.
 */
package app.request;

public class OrderRequest extends event.Event<OrderRequest.OrderInfo> {
    public OrderRequest() {
        type = codec.StringDecoder.decode(new byte[]{}, "");
        data = new OrderInfo();
    }

    public static class OrderInfo {
        @io.JsonField("")
        public String orderToken;
        @io.JsonField("")
        public String orderSn;
        @io.JsonField("")
        public String orderId;
        @io.JsonField("")
        public String packageName;
    }
}
