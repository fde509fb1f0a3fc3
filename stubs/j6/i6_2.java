// Stand-in for a Google measurement internal (not served).
package j6;

public class i6_2 {
}
