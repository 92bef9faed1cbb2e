/*
 * Part of the backend stand-in (see Backend): the endpoints of the shop part.
 */
package backend;

public final class ShopEndpoints {

    private ShopEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
