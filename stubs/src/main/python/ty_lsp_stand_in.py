# Stand-in for the host's API: a language server on stdio in place of `ty server`, answering initialize,
# didOpen/didChange, shutdown and ty's own `ty/provideType` request. Types are read from the file it was given,
# with Python's ast: literals, containers of them, annotated names, names assigned once, calls of classes and of
# annotated functions; anything else is "Unknown".
import ast
import json
import sys

documents = {}


def send(message):
    body = json.dumps(dict(jsonrpc="2.0", **message)).encode("utf-8")
    sys.stdout.buffer.write(b"Content-Length: %d\r\n\r\n" % len(body) + body)
    sys.stdout.buffer.flush()


def offset(lines, line, character):
    """Index into the text of an LSP position (characters counted in UTF-16 units)."""
    start = sum(len(l) for l in lines[:line])
    text = lines[line] if line < len(lines) else ""
    units = 0
    for i, ch in enumerate(text):
        if units >= character:
            return start + i
        units += 2 if ord(ch) > 0xFFFF else 1
    return start + len(text)


class Types:
    def __init__(self, tree, text):
        self.tree = tree
        self.lines = text.splitlines(keepends=True)
        self.classes = {n.name for n in ast.walk(tree) if isinstance(n, ast.ClassDef)}
        self.functions = {n.name: n for n in ast.walk(tree) if isinstance(n, (ast.FunctionDef, ast.AsyncFunctionDef))}
        self.annotations, self.assigned = {}, {}
        for n in ast.walk(tree):
            if isinstance(n, ast.AnnAssign) and isinstance(n.target, ast.Name):
                self.annotations[n.target.id] = ast.unparse(n.annotation)
            elif isinstance(n, ast.arg) and n.annotation is not None:
                self.annotations[n.arg] = ast.unparse(n.annotation)
            elif isinstance(n, ast.Assign):
                for t in n.targets:
                    if isinstance(t, ast.Name):
                        self.assigned.setdefault(t.id, []).append(n.value)

    def span(self, node):
        def at(line, col):
            prefix = self.lines[line - 1].encode("utf-8")[:col].decode("utf-8", "ignore")
            return sum(len(l) for l in self.lines[:line - 1]) + len(prefix)
        return at(node.lineno, node.col_offset), at(node.end_lineno, node.end_col_offset)

    def node_at(self, start, end):
        best = None
        for n in ast.walk(self.tree):
            if isinstance(n, (ast.expr, ast.arg)) and hasattr(n, "end_lineno") and self.span(n) == (start, end):
                best = n
                break
        return best

    def of(self, node, seen=()):
        if isinstance(node, ast.arg):
            return self.annotations.get(node.arg, "Unknown")
        if isinstance(node, ast.Constant):
            return "None" if node.value is None else type(node.value).__name__
        if isinstance(node, ast.JoinedStr):
            return "str"
        if isinstance(node, (ast.List, ast.Set)):
            kind = "list" if isinstance(node, ast.List) else "set"
            return "%s[%s]" % (kind, self.union([self.of(e, seen) for e in node.elts]))
        if isinstance(node, ast.Tuple):
            return "tuple[%s]" % ", ".join(self.of(e, seen) for e in node.elts) if node.elts else "tuple[()]"
        if isinstance(node, ast.Dict):
            return "dict[%s, %s]" % (self.union([self.of(k, seen) for k in node.keys if k is not None]),
                                     self.union([self.of(v, seen) for v in node.values]))
        if isinstance(node, ast.Name):
            if node.id in self.annotations:
                return self.annotations[node.id]
            values = self.assigned.get(node.id, [])
            if len(values) == 1 and node.id not in seen:
                return self.of(values[0], seen + (node.id,))
            if node.id in self.classes:
                return "type[%s]" % node.id
            return "Unknown"
        if isinstance(node, ast.Call) and isinstance(node.func, ast.Name):
            name = node.func.id
            if name in self.classes:
                return name
            f = self.functions.get(name)
            if f is not None and f.returns is not None:
                return ast.unparse(f.returns)
        return "Unknown"

    @staticmethod
    def union(types):
        unique = list(dict.fromkeys(types))
        return " | ".join(unique) if unique else "Unknown"


def provide_type(params):
    doc = documents.get(params["textDocument"]["uri"])
    if doc is None:
        return {"tys": ["Unknown" for _ in params["ranges"]]}
    lines = doc.splitlines(keepends=True)
    try:
        types = Types(ast.parse(doc), doc)
    except SyntaxError:
        return {"tys": ["Unknown" for _ in params["ranges"]]}
    tys = []
    for r in params["ranges"]:
        if r is None:
            tys.append("Unknown")
            continue
        start = offset(lines, r["start"]["line"], r["start"]["character"])
        end = offset(lines, r["end"]["line"], r["end"]["character"])
        node = types.node_at(start, end)
        tys.append(types.of(node) if node is not None else "Unknown")
    return {"tys": tys}


handlers = {
    "initialize": lambda p: {"capabilities": {"textDocumentSync": 1}, "serverInfo": {"name": "ty stand-in"}},
    "shutdown": lambda p: None,
    "ty/provideType": provide_type,
}


def notify(method, params):
    if method == "textDocument/didOpen":
        documents[params["textDocument"]["uri"]] = params["textDocument"]["text"]
    elif method == "textDocument/didChange" and params["contentChanges"]:
        documents[params["textDocument"]["uri"]] = params["contentChanges"][-1]["text"]
    elif method == "exit":
        sys.exit(0)


def main():
    stream = sys.stdin.buffer
    while True:
        length = None
        while True:
            header = stream.readline()
            if not header:
                return
            header = header.strip()
            if not header:
                break
            name, _, value = header.decode("ascii").partition(":")
            if name.lower() == "content-length":
                length = int(value)
        message = json.loads(stream.read(length or 0).decode("utf-8"))
        if message.get("id") is None:
            notify(message.get("method"), message.get("params"))
            continue
        handler = handlers.get(message.get("method"))
        if handler is None:
            send({"id": message["id"], "error": {"code": -32601, "message": "unhandled method %s" % message.get("method")}})
            continue
        try:
            send({"id": message["id"], "result": handler(message.get("params"))})
        except Exception as e:  # answered as an LSP error, the server keeps running
            send({"id": message["id"], "error": {"code": -32603, "message": str(e)}})


if __name__ == "__main__":
    main()
