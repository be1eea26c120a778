#!/usr/bin/env python3
"""Does the Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that Maven resolved (target/aars-main.txt, target/aars-test.txt, written by
   dependency:build-classpath): its classes.jar and libs/*.jar into target/classes (test-only AARs
   into target/test-aar-classes, on the tests' classpath but out of surefire's scan), its res/ into
   target/aars/<name>/res with the quirks of Debian's aapt 1
   mended (forward "@id/" references, <id/> tags, format= on android: attributes).
2. Runs aapt over src/main/res, src/main/assets and the libraries' res: target/resources.ap_ and the
   app's R in target/generated-sources/r.
3. Writes one R for each library package from that library's R.txt and the ids of the app's R.txt
   (a package with a hand-written R.java under src/main/java gets none).
4. Writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.obrerix.toothcleaner'


def read_list(path):
    if not os.path.exists(path):
        return []
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p.endswith('.aar')]


def aar_name(path):
    return os.path.basename(path)[:-len('.aar')]


def unpack_jars(aar, zf, dest):
    """Unpacks the AAR's class jars into dest, once per AAR version."""
    stamp = os.path.join(dest, 'META-INF', 'aar-stamps', aar_name(aar))
    if os.path.exists(stamp):
        return
    for entry in zf.namelist():
        if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
            tmp = os.path.join(dest, '..', 'aar-jar.tmp')
            with open(tmp, 'wb') as out:
                out.write(zf.read(entry))
            with zipfile.ZipFile(tmp) as jar:
                for member in jar.namelist():
                    if member.endswith('.class'):
                        jar.extract(member, dest)
            os.remove(tmp)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()


def mend_xml(text, values):
    text = text.replace('"@id/', '"@+id/')
    if values:
        text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

        def drop_format(m):
            return re.sub(r'\s+format="[^"]*"', '', m.group(0))
        text = re.sub(r'<attr\s[^>]*name="android:[^"]+"[^>]*>', drop_format, text)
    return text


def unpack_res(aar, zf, dest):
    """Extracts res/ and the manifest and R.txt; returns the res folder or None."""
    if os.path.exists(dest):
        shutil.rmtree(dest)
    has_res = False
    for entry in zf.namelist():
        if entry.endswith('/'):
            continue
        if entry.startswith('res/') or entry in ('AndroidManifest.xml', 'R.txt'):
            target = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            data = zf.read(entry)
            if entry.startswith('res/'):
                has_res = True
                if entry.endswith('.xml'):
                    data = mend_xml(data.decode('utf-8'), '/values' in entry).encode('utf-8')
            with open(target, 'wb') as out:
                out.write(data)
    return os.path.join(dest, 'res') if has_res else None


def read_symbols(path):
    """R.txt lines 'int[] styleable Foo { ... }' / 'int attr bar 0x7f...' as {(type, name): (jtype, value)}."""
    symbols = {}
    if not os.path.exists(path):
        return symbols
    with open(path) as f:
        for line in f:
            parts = line.strip().split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(gen_dir, package, names, app_symbols):
    by_type = {}
    for key in sorted(names):
        if key in app_symbols:
            by_type.setdefault(key[0], []).append((key[1], app_symbols[key]))
    if not by_type:
        return
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for name, (jtype, value) in by_type[rtype]:
            lines.append('    public static %s %s = %s;' % (jtype, name, value))
        lines.append('  }')
    lines.append('}')
    out = os.path.join(gen_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main(basedir):
    target = os.path.join(basedir, 'target')
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    test_aar_classes = os.path.join(target, 'test-aar-classes')
    gen_dir = os.path.join(target, 'generated-sources', 'r')
    aars_dir = os.path.join(target, 'aars')
    for d in (classes, test_classes, test_aar_classes, aars_dir):
        os.makedirs(d, exist_ok=True)
    if os.path.exists(gen_dir):
        shutil.rmtree(gen_dir)
    os.makedirs(gen_dir)

    main_aars = read_list(os.path.join(target, 'aars-main.txt'))
    test_aars = [a for a in read_list(os.path.join(target, 'aars-test.txt')) if a not in main_aars]

    res_dirs, libraries = [], {}
    for aar in main_aars:
        with zipfile.ZipFile(aar) as zf:
            unpack_jars(aar, zf, classes)
            dest = os.path.join(aars_dir, aar_name(aar))
            res = unpack_res(aar, zf, dest)
        if res:
            res_dirs.append(res)
        with open(os.path.join(dest, 'AndroidManifest.xml')) as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        libraries.setdefault(package, set()).update(read_symbols(os.path.join(dest, 'R.txt')).keys())
    for aar in test_aars:
        with zipfile.ZipFile(aar) as zf:
            unpack_jars(aar, zf, test_aar_classes)

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml'),
               '-S', os.path.join(basedir, 'src', 'main', 'res')]
    for res in res_dirs:
        command += ['-S', res]
    assets = os.path.join(basedir, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-I', FRAMEWORK, '-J', gen_dir, '-F', os.path.join(target, 'resources.ap_'),
                '--output-text-symbols', target]
    subprocess.run(command, check=True)

    app_symbols = read_symbols(os.path.join(target, 'R.txt'))
    for package, names in libraries.items():
        handwritten = os.path.join(basedir, 'src', 'main', 'java', *package.split('.'), 'R.java')
        if package != APP_PACKAGE and not os.path.exists(handwritten):
            write_library_r(gen_dir, package, names, app_symbols)

    config = os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]))
