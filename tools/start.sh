#!/usr/bin/env bash
# The start: builds what it needs, then runs the app as its host does (stubs/test/host/StartHost,
# under Robolectric) followed by the user actions given as arguments (or on stdin, one a line).
# Screens are printed and drawn to target/screens/NN-name.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvnq() { # offline first; online only when something is missing from the local repository
    local out
    out=$(mvn -q -o "$@" 2>&1) && return 0
    if grep -q "offline mode" <<<"$out"; then mvn -q "$@"; else echo "$out"; return 1; fi
}
mvnq test-compile </dev/null
[ target/start.classpath -nt pom.xml ] 2>/dev/null ||
    mvnq dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 \
    -cp "target/test-classes:target/classes:$(cat target/start.classpath)" host.StartHost "$@"
