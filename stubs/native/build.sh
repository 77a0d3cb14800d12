#!/bin/bash
# Builds the empty stand-ins of the short-video SDK's native libraries (see empty.c) into $1,
# for the machine's own architecture. The JVM that runs the app needs -Djava.library.path=$1.
set -euo pipefail
out=${1:?output directory}
mkdir -p "$out"
for name in live-openh264 QuCore-ThirdParty QuCore; do
  cc -shared -fPIC -o "$out/lib$name.so" "$(dirname "$0")/empty.c"
done
