// Stand-in for a Google measurement internal (not served): a flag supplier with one no-arg method.
package measurement;

public interface SafeParcelableCreator {
    Object buildDefault();
}
