#!/bin/sh
# Build step run by Maven (antrun): Maven puts no AAR on a class path, so this unpacks the AARs that
# maven-dependency-plugin copied to $1/aar/<scope>, puts their classes on the class path and makes
# R and the binary resource package (for Robolectric) with one aapt call, so that their ids agree.
# Usage: sh android.sh <target dir> <framework-res.apk>
set -e
target=$1
framework=$2
res="-S src/main/res"
pkgs=""
# unpack <scope> <classes dir> <res|nores>
unpack() {
    for aar in "$target"/aar/$1/*.aar; do
        [ -f "$aar" ] || continue
        name=$(basename "$aar")
        # the test scope repeats the others: take only the AARs that tests alone bring
        [ "$1" = test ] && { [ -f "$target/aar/runtime/$name" ] || [ -f "$target/aar/provided/$name" ]; } && continue
        d="$target/aar/unpacked/${name%.aar}"
        rm -rf "$d"
        mkdir -p "$d" "$2"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        if [ "$3" = res ]; then
            [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && res="$res -S $d/res"
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
            [ -n "$pkg" ] && pkgs="${pkgs:+$pkgs:}$pkg"
        fi
    done
}
unpack runtime "$target/classes" res
unpack provided "$target/classes" nores
unpack test "$target/aar-test-classes" nores
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" --custom-package com.jalvavia.dsp \
    --extra-packages "$pkgs" -F "$target/resources.ap_"
