#!/bin/bash
# Run by Maven (initialize phase) from the project root. Maven puts no AAR on a class path, so the
# AARs that copy-dependencies left in target/aars/{main,test} are unpacked here: their classes go
# into target/classes (test-only ones into target/test-classes), and Debian's aapt builds R.java
# for the app and every AAR package plus the resource apk that Robolectric reads.
set -e
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/unpacked"
res=()
packages=()
for scope in main test; do
    out="$T/classes"
    [ "$scope" = test ] && out="$T/test-classes"
    for aar in "$T/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
        dir="$T/unpacked/$name"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            (cd "$dir" && jar xf "$aar")
            for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
                [ -e "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF)
            done
        fi
        if [ "$scope" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
