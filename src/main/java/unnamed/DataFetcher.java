package unnamed;

import com.bumptech.glide.Priority;

/**
 * Loads one piece of data for a model and hands it to the callback; cleanup frees it once used.
 */
public interface  DataFetcher {
    void loadData(Priority priority, LoadCallback callback);

    void cleanup();

    void cancel();

    Class getDataClass();

    int getDataSource();
}
