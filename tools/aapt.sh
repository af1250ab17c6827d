#!/usr/bin/env bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR to target/aar/.
# Unpacks each AAR, puts its classes on the class path (target/classes), compiles all res/ with aapt
# into target/app.ap_ (read by Robolectric) and writes R.java for the app and for every AAR's package.
set -euo pipefail
out=target/generated-sources/r
mkdir -p target/classes "$out"
res=(-S src/main/res) pkgs=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}/
  unzip -qo "$aar" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  if [ -d "$d"res ]; then  # aapt v1 knows no <id name=".."/> shorthand
    sed -i 's|<id name=|<item type="id" name=|' "$d"res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d"res)
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/app.ap_
