// Stand-in for a Google measurement internal (not served): the event-interceptor role.
package j6;

public interface q4_2 {
}
