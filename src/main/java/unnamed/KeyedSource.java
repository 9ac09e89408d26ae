/*
 * Combines property access and value mapping with keyed lookup and a close operation.
 */
package unnamed;

public interface KeyedSource extends PropertyAccessor, ValueMapper {
   Object get(Object key);

   void close();
}
