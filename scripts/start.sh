#!/usr/bin/env bash
# The start: the replacement backend and the app in Robolectric, driven by commands on standard input.
cd "$(dirname "$0")/.."
exec mvn -q -B test-compile org.codehaus.mojo:exec-maven-plugin:3.1.0:java -Dexec.classpathScope=test \
  -Dexec.mainClass=com.yx.merchant.host.Start -Drobolectric.usePreinstrumentedJars=false "$@"
