#!/bin/sh
# Starts the app as a user would, in its host Robolectric, with the Kodi stand-in of stubs/kodi on
# 127.0.0.1:8080 (the app's default Kodi device): the launcher start, then the link given as the
# argument shared into the app. Prints what the screen shows, then what the stand-in received.
set -eu
cd "$(dirname "$0")"
link="${1:?usage: sh start.sh <video link>}"
log="$(mktemp)"
python3 stubs/kodi/kodi_stub.py 8080 kodi "" > "$log" 2>&1 &
kodi=$!
trap 'kill $kodi 2>/dev/null; rm -f "$log"' EXIT
# While the video-site stand-in of stubs/web runs, the app's page and API fetches reach it.
store=stubs/web/out/trust.p12
if [ -f "$store" ]; then set -- "-Dweb.trustStore=$PWD/$store"; else set --; fi
mvn -B -q test -Dtest=AppStart -Dlink="$link" "$@"
echo "== The Kodi stand-in received:"
cat "$log"
