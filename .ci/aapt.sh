#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res for aapt), then makes R with aapt.
set -euo pipefail
target=$1
framework=$2
base=$(dirname "$target")
unpack() { # dir-of-aars  classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    out="$target/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      unzip -q -o "$aar" -d "$out"
    fi
    mkdir -p "$2"
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
  return 0
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

res=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar-unpacked/*/; do
  case "$dir" in *"$target/aar-test"*) continue;; esac
  [ -e "$target/aar/$(basename "$dir").aar" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res[@]}" "${assets[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
