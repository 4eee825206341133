#!/usr/bin/env bash
# The start: the replacement backend and the app in Robolectric, driven by commands on standard input.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt < /dev/null
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Drobolectric.graphicsMode=NATIVE "$@" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.yx.merchant.host.Start
