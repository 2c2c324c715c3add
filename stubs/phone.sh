#!/bin/sh
# The phone: runs the app from its launcher under Robolectric and reads the phone shell's
# commands from standard input. Build first: mvn test-compile.
cd "$(dirname "$0")/.." || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/test.classpath)" \
	org.junit.runner.JUnitCore com.bravovex.win8controllerfree.PhoneShell
