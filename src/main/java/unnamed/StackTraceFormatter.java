/*
 * Renders a throwable's stack trace as a UTF-8 string. It prints the trace through a writer chain
 * into an in-memory byte buffer, then decodes those bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

public abstract class StackTraceFormatter implements Thread.UncaughtExceptionHandler {

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");


    public static String stackTraceToString(Throwable throwable) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, StackTraceFormatter.UTF8_CHARSET);
        // Auto-flush makes each println of the trace push its bytes through the encoder into the
        // buffer before the buffer is read.
        PrintWriter printWriter = new PrintWriter(outputStreamWriter, true);

        throwable.printStackTrace(printWriter);
        // The bytes are taken before any writer closes, and the close calls that follow only
        // release the chain.
        String data = new String(out.toByteArray(), StackTraceFormatter.UTF8_CHARSET);

        printWriter.close();
        outputStreamWriter.close();
        out.close();

        return data;
    }
}
