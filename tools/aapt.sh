#!/usr/bin/env bash
# Generates R.java for the app and extra packages, and the binary resource apk Robolectric reads.
# Usage: tools/aapt.sh <app.package> [extra packages...]   (run from the project base dir)
set -euo pipefail
pkg=$1; shift
extra=("$@")
aars=target/aar/main
res=(-S src/main/res)
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  case "$name" in ${AAR_RES_SKIP:-none}) continue ;; esac
  if [ -d "$dir/res" ]; then
    { grep -rl "<id name=" "$dir/res" 2>/dev/null || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p target/generated-sources/r target/android
joined=$(printf '%s\n' "${extra[@]}" | grep -v "^$pkg\$" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml "${res[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --custom-package "$pkg" --extra-packages "$joined" \
  -F target/android/resources.ap_
