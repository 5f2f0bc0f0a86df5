#!/usr/bin/env bash
# Starts the app under Robolectric with the stand-in drone on this machine; one action a line on
# standard input (see README). The app's drone-address setting points at 127.0.0.1.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2 </dev/null
exec java -Xmx3g --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Ddrone_host=127.0.0.1 -Ddrone_udp_port=8090 \
    -Ddrone_tcp_port=8888 -Ddrone_camera_port=8000 \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore com.valdelix.gpspro.Start
