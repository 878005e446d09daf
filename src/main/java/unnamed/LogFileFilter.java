/*
 * Accepts only regular files whose names start with round_ and end with .txt, so a directory with
 * such a name is rejected.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/** The round logs that AnalysisLog writes: analysis_logs/round_*.txt. */
public final class LogFileFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && name.startsWith("round_") && name.endsWith(".txt");
    }
}
