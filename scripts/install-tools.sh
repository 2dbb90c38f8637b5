#!/usr/bin/env bash
# Installs the host tools that the build calls: Debian's aapt and Android's framework resources.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update
    apt-get install -y aapt android-framework-res
fi
