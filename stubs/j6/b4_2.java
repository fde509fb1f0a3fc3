// Stand-in for a Google measurement internal (not served): the service's logger chain.
package j6;

public class b4_2 {
    public b4_2 p;

    public b4_2 b() {
        return this;
    }

    public void b(String message, Object argument) {
    }
}
