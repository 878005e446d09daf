package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;

import com.bumptech.glide.Priority;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class MultiSourceFetcher implements DataFetcher {
    public static final String[] DATA_PROJECTION = {"_data"};
    public Object data;
    public final int sourceType;
    public final Object source;

    public MultiSourceFetcher(int sourceType, Object source, Object data) {
        this.sourceType = sourceType;
        this.source = source;
        this.data = data;
    }

    private final void cleanupFileSource() {
    }

    private final void cleanupByteSource() {
    }

    private final void cancelFileSource() {
    }

    private final void cancelByteSource() {
    }

    private final void cancelBase64Source() {
    }

    @Override
    public final Class getDataClass() {
        return switch (sourceType) {
            case 0 -> File.class;
            case 1 -> ((ByteSource) data).getDataClass();
            default -> InputStream.class;
        };
    }

    @Override
    public final void cleanup() {
        switch (sourceType) {
            case 0, 1:
                break;
            default:
                try {
                    if (data != null) {
                        ((ByteArrayInputStream) data).close();
                    }
                } catch (IOException ignored) {
                }
                break;
        }
    }

    @Override
    public final void loadData(Priority priority, LoadCallback loadCallback) {
        Object src = source;
        switch (sourceType) {
            case 0 -> {
                Cursor cursor = ((Context) src).getContentResolver().query((Uri) data, DATA_PROJECTION, null, null, null);
                String path = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    loadCallback.onFailure(new FileNotFoundException("Failed to find file path for: " + data));
                } else {
                    loadCallback.onResult(new File(path));
                }
            }
            case 1 -> {
                ByteSource owner = (ByteSource) data;
                byte[] bytes = (byte[]) src;
                Object result;
                switch (owner.kind) {
                    case 5 -> result = ByteBuffer.wrap(bytes);
                    default -> result = new ByteArrayInputStream(bytes);
                }
                loadCallback.onResult(result);
            }
            default -> {
                try {
                    data = ByteSource.decode((String) src);
                    loadCallback.onResult(data);
                } catch (IllegalArgumentException e) {
                    loadCallback.onFailure(e);
                }
            }
        }
    }

    @Override
    public final void cancel() {
        switch (sourceType) {
            default:
        }
    }

    @Override
    public final int getDataSource() {
        return switch (sourceType) {
            case 0, 1 -> 1;
            default -> 1;
        };
    }

    public MultiSourceFetcher(String base64Image, ByteSource owner) {
        this.sourceType = 2;
        this.source = base64Image;
    }
}
