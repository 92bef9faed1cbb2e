/*
 * Part of the backend stand-in (see Backend): the endpoints of the courses (edu) part.
 */
package backend;

public final class EduEndpoints {

    private EduEndpoints() {
    }

    public static void register(Backend b) {
        Store s = b.getStore();
    }
}
