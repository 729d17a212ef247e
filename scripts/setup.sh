#!/usr/bin/env bash
# Installs what the build and the data server's stand-in need: Debian's aapt and
# android-framework-res (they make R and the resource apk), and json-server (npm).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt > /dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -qq
  $sudo apt-get install -y -qq aapt android-framework-res > /dev/null
fi
npm ci --prefix stubs --no-audit --no-fund --silent
