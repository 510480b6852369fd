#!/usr/bin/env bash
# Makes R and the resource apk (target/app.apk) with Debian's aapt from the app's and every AAR's resources.
set -eu
t=target; r=$t/generated-sources/r
mkdir -p $r $t/classes $t/aar
res=(); pkgs=()
for a in $t/dependency/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    rm -rf "$d"; unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.apk
