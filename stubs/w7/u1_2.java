// Stand-in for an unknown library internal (not served); QuavoRioVerifier only keeps two of them.
package w7;

public class u1_2 {
    public u1_2(char[] value) {
    }

    public u1_2(byte[] value) {
    }
}
