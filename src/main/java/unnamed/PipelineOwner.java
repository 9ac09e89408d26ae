/*
 * Lets an implementing type expose its Pipeline through a single getter.
 */
package unnamed;

public abstract interface PipelineOwner {
    
    public abstract Pipeline getPipeline();
}
