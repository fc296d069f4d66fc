#!/bin/sh
# Starts the SSH stand-in (SshStub.java): run.sh PORT USER PASSWORD OS_RELEASE_FILE
# It takes MINA SSHD's class path from the project's Maven build (sshd-core is a test dependency).
set -eu
dir=$(dirname "$0")
cp=$(mktemp)
mvn -B -q -Dstyle.color=never -f "$dir/../../pom.xml" dependency:build-classpath -Dmdep.outputFile="$cp" -Dmdep.includeScope=test -DincludeGroupIds=org.apache.sshd,org.slf4j
classpath=$(cat "$cp"); rm -f "$cp"
exec java -cp "$classpath" "$dir/SshStub.java" "$@"
