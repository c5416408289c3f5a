#!/bin/sh
# Builds the gloox stand-in (gloox.c next to this script) into OUT_DIR/libgloox.so.
# Usage: build.sh [OUT_DIR]   (default: target/native under the current directory)
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-target/native}
if [ -z "$JAVA_HOME" ]; then
	JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
${CC:-gcc} -shared -fPIC -O2 -Wall -Wno-unused-parameter \
	-I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
	-o "$out/libgloox.so" "$here/gloox.c" -lpthread
echo "built $out/libgloox.so"
