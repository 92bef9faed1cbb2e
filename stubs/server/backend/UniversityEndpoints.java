/*
 * Part of the backend stand-in (see Backend): the endpoints of the university part.
 */
package backend;

public final class UniversityEndpoints {

    private UniversityEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
