#!/usr/bin/env bash
# Starts the app: the data server's stand-in (json-server over a copy of stubs/db.json) listens at
# the app's base-URL setting, then the launcher activity runs under Robolectric and, for each of
# the five tabs, prints the texts it shows and saves a PNG of it under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
url=$(sed -n 's:.*name="api_base_url"[^>]*>\(.*\)</string>.*:\1:p' src/main/res/values/strings.xml)
host=$(echo "$url" | sed 's#^http://\([^:/]*\).*#\1#')
port=$(echo "$url" | sed 's#^http://[^:/]*:\([0-9]*\).*#\1#')
mkdir -p target
cp stubs/db.json target/db.json
stubs/node_modules/.bin/json-server --quiet --host "$host" --port "$port" target/db.json > target/json-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 50); do curl -s -o /dev/null "$url" && break; sleep 0.2; done
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
