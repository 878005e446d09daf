package unnamed;

/**
 * A loaded object, reported with its class and size, and released through recycle().
 */
public interface Resource
{
    Class getResourceClass();
    
    Object get();
    
    int getSize();
    
    void recycle();
}
