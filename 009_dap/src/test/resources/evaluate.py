def f(a):
    inner_total = a + 1
    return inner_total


print(f(41))
