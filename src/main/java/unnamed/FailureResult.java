/*
 * Describes a failed outcome whose output data is always the shared ds.b. equals checks both the
 * exact class and outputData, and hashCode combines the class-name hash with outputData's hash.
 */
package unnamed;

public final class FailureResult
  extends df0
{
  public final ds outputData;
  
  public FailureResult()
  {
    ds data = ds.b;
    outputData = data;
  }
  
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o != null)
    {
      if (FailureResult.class != o.getClass()) {
        return false;
      }
      FailureResult other = (FailureResult)o;
      return outputData.equals(other.outputData);
    }
    return false;
  }
  
  public final int hashCode() {
    return (FailureResult.class.getName().hashCode() * 31) + outputData.hashCode();
  }
  
  public final String toString()
  {
    return "Failure {mOutputData=" + outputData + "}";
  }
}
